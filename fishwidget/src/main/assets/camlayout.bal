[
{"type": "Panel", "name": "picpanel", "left": 10, "top": 10, "width": 300, "height": 225, "color": "#FF000000"},
{"type": "ImageView", "name": "takepicturebtn", "left": 10, "top": 245, "width": 100, "height": 55, "color": "#FFE53935"},
{"type": "Label", "name": "takepiclbl", "left": 10, "top": 258, "width": 100, "height": 30, "text": "Shoot", "textColor": "#FFFFFFFF", "textSize": 16},
{"type": "Button", "name": "flashbtn", "left": 115, "top": 245, "width": 95, "height": 55, "text": "Flash Off"},
{"type": "Button", "name": "piccanelbtn", "left": 215, "top": 245, "width": 95, "height": 55, "text": "Cancel"}
]
