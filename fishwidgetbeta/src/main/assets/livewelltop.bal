[
{"type": "Label", "name": "titlelbl", "left": 10, "top": 8, "width": 300, "height": 40, "text": "My Live Well", "textColor": "#FFFFFFFF", "textSize": 22}
]
